package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Empenho da despesa: a dotação, o credor e o valor comprometido, e os movimentos que o seguem.
 */
@Entity
@Table(name = "Empenho", schema = "TCE")
public class Empenho extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Empenhos", nullable = false)
    private Integer idEmpenhos;

    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    @NotNull(message = "O ano do empenho é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Ano", nullable = false)
    private Short ano;

    @NotEmpty(message = "O número do empenho é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_Empenho", nullable = false, length = 10)
    private String numeroEmpenho;

    @NotNull(message = "A data do empenho é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Empenho", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataEmpenho;

    @NotNull(message = "O valor do empenho é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Empenho", nullable = false, precision = 23, scale = 2)
    @Somar
    private BigDecimal valorEmpenho;

    @NotEmpty(message = "O histórico do empenho é de preenchimento obrigatório.")
    @Length(max = 510, message = "O histórico do empenho deve ter no máximo 510 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Historico", nullable = false, length = 510)
    private String historico;

    @Length(max = 10, message = "O número do procedimento licitatório deve ter no máximo 10 caracteres.")
    @Column(name = "nu_ProcedimentoLicitatorio", length = 10)
    private String numeroLicitatorioProcedimento;

    @NotNull(message = "A dotação é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Dotacao", referencedColumnName = "id_Dotacao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Dotacao dotacao;

    @NotNull(message = "O elemento de despesa do empenho é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodElementoDespesa", referencedColumnName = "id_CodElementoDespesa", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CodigoElementoDespesa codigoElementoDespesaEmpenho;

    @JoinColumn(name = "id_CodSubelemento", referencedColumnName = "id_CodSubelemento")
    @ManyToOne(fetch = FetchType.LAZY)
    private CodigoSubelemento codigoSubelemento;

    @NotNull(message = "A modalidade de licitação é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoModalidadeLicitacao", referencedColumnName = "id_TipoModalidadeLicitacao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TipoModalidadeLicitacao tipoModalidadeLicitacao;

    @NotNull(message = "O tipo do empenho é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoEmpenho", referencedColumnName = "id_TipoEmpenho", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TipoEmpenho tipoEmpenho;

    @NotNull(message = "O credor é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Fornecedor", referencedColumnName = "id_Fornecedor", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Fornecedor fornecedor;

    @JoinColumn(name = "id_RelacionamentoFonteRecurso", referencedColumnName = "id_RelacionamentoFonteRecurso")
    @ManyToOne(fetch = FetchType.LAZY)
    private RelacionamentoFonteRecurso relacionamentoFonteRecurso;

    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    @OneToMany(mappedBy = "empenho")
    private List<EmpenhoEstorno> empenhoEstornoList;

    @OneToMany(mappedBy = "empenho")
    private List<ReforcoEmpenho> empenhoReforcoList;

    @OneToMany(mappedBy = "empenho")
    private List<Liquidacao> liquidacaoList;

    @OneToMany(mappedBy = "empenho")
    private List<LiquidacaoEstorno> liquidacaoEstornoList;

    @OneToMany(mappedBy = "empenho")
    private List<Pagamento> pagamentoList;

    @OneToMany(mappedBy = "empenho")
    private List<PagamentoEstorno> pagamentoEstornoList;

    public Empenho() {
    }

    public Empenho(Integer idEmpenhos) {
        this.idEmpenhos = idEmpenhos;
    }

    public Integer getIdEmpenhos() {
        return idEmpenhos;
    }

    public void setIdEmpenhos(Integer idEmpenhos) {
        this.idEmpenhos = idEmpenhos;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short anoReferencia) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = anoReferencia;
        changeSupport.firePropertyChange("anoReferencia", oldValue, anoReferencia);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short mesReferencia) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = mesReferencia;
        changeSupport.firePropertyChange("mesReferencia", oldValue, mesReferencia);
    }

    public Short getAno() {
        return ano;
    }

    public void setAno(Short ano) {
        Short oldValue = this.ano;
        this.ano = ano;
        changeSupport.firePropertyChange("ano", oldValue, ano);
    }

    public String getNumeroEmpenho() {
        return numeroEmpenho;
    }

    public void setNumeroEmpenho(String numeroEmpenho) {
        String oldValue = this.numeroEmpenho;
        this.numeroEmpenho = numeroEmpenho;
        changeSupport.firePropertyChange("numeroEmpenho", oldValue, numeroEmpenho);
    }

    public Date getDataEmpenho() {
        return dataEmpenho;
    }

    public void setDataEmpenho(Date dataEmpenho) {
        Date oldValue = this.dataEmpenho;
        this.dataEmpenho = dataEmpenho;
        changeSupport.firePropertyChange("dataEmpenho", oldValue, dataEmpenho);
    }

    public BigDecimal getValorEmpenho() {
        return valorEmpenho;
    }

    public void setValorEmpenho(BigDecimal valorEmpenho) {
        BigDecimal oldValue = this.valorEmpenho;
        this.valorEmpenho = valorEmpenho;
        changeSupport.firePropertyChange("valorEmpenho", oldValue, valorEmpenho);
    }

    public String getHistorico() {
        return historico;
    }

    public void setHistorico(String historico) {
        String oldValue = this.historico;
        this.historico = historico;
        changeSupport.firePropertyChange("historico", oldValue, historico);
    }

    public String getNumeroLicitatorioProcedimento() {
        return numeroLicitatorioProcedimento;
    }

    public void setNumeroLicitatorioProcedimento(String numeroLicitatorioProcedimento) {
        String oldValue = this.numeroLicitatorioProcedimento;
        this.numeroLicitatorioProcedimento = numeroLicitatorioProcedimento;
        changeSupport.firePropertyChange("numeroLicitatorioProcedimento", oldValue, numeroLicitatorioProcedimento);
    }

    public Dotacao getDotacao() {
        return dotacao;
    }

    public void setDotacao(Dotacao dotacao) {
        Dotacao oldValue = this.dotacao;
        this.dotacao = dotacao;
        changeSupport.firePropertyChange("dotacao", oldValue, dotacao);
    }

    public CodigoElementoDespesa getCodigoElementoDespesaEmpenho() {
        return codigoElementoDespesaEmpenho;
    }

    public void setCodigoElementoDespesaEmpenho(CodigoElementoDespesa codigoElementoDespesaEmpenho) {
        CodigoElementoDespesa oldValue = this.codigoElementoDespesaEmpenho;
        this.codigoElementoDespesaEmpenho = codigoElementoDespesaEmpenho;
        changeSupport.firePropertyChange("codigoElementoDespesaEmpenho", oldValue, codigoElementoDespesaEmpenho);
    }

    public CodigoSubelemento getCodigoSubelemento() {
        return codigoSubelemento;
    }

    public void setCodigoSubelemento(CodigoSubelemento codigoSubelemento) {
        CodigoSubelemento oldValue = this.codigoSubelemento;
        this.codigoSubelemento = codigoSubelemento;
        changeSupport.firePropertyChange("codigoSubelemento", oldValue, codigoSubelemento);
    }

    public TipoModalidadeLicitacao getTipoModalidadeLicitacao() {
        return tipoModalidadeLicitacao;
    }

    public void setTipoModalidadeLicitacao(TipoModalidadeLicitacao tipoModalidadeLicitacao) {
        TipoModalidadeLicitacao oldValue = this.tipoModalidadeLicitacao;
        this.tipoModalidadeLicitacao = tipoModalidadeLicitacao;
        changeSupport.firePropertyChange("tipoModalidadeLicitacao", oldValue, tipoModalidadeLicitacao);
    }

    public TipoEmpenho getTipoEmpenho() {
        return tipoEmpenho;
    }

    public void setTipoEmpenho(TipoEmpenho tipoEmpenho) {
        TipoEmpenho oldValue = this.tipoEmpenho;
        this.tipoEmpenho = tipoEmpenho;
        changeSupport.firePropertyChange("tipoEmpenho", oldValue, tipoEmpenho);
    }

    public Fornecedor getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Fornecedor fornecedor) {
        Fornecedor oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    public RelacionamentoFonteRecurso getRelacionamentoFonteRecurso() {
        return relacionamentoFonteRecurso;
    }

    public void setRelacionamentoFonteRecurso(RelacionamentoFonteRecurso relacionamentoFonteRecurso) {
        RelacionamentoFonteRecurso oldValue = this.relacionamentoFonteRecurso;
        this.relacionamentoFonteRecurso = relacionamentoFonteRecurso;
        changeSupport.firePropertyChange("relacionamentoFonteRecurso", oldValue, relacionamentoFonteRecurso);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora unidadeGestora) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = unidadeGestora;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, unidadeGestora);
    }

    public List<EmpenhoEstorno> getEmpenhoEstornoList() {
        return empenhoEstornoList;
    }

    public void setEmpenhoEstornoList(List<EmpenhoEstorno> empenhoEstornoList) {
        this.empenhoEstornoList = empenhoEstornoList;
    }

    public List<ReforcoEmpenho> getEmpenhoReforcoList() {
        return empenhoReforcoList;
    }

    public void setEmpenhoReforcoList(List<ReforcoEmpenho> empenhoReforcoList) {
        this.empenhoReforcoList = empenhoReforcoList;
    }

    public List<Liquidacao> getLiquidacaoList() {
        return liquidacaoList;
    }

    public void setLiquidacaoList(List<Liquidacao> liquidacaoList) {
        this.liquidacaoList = liquidacaoList;
    }

    public List<LiquidacaoEstorno> getLiquidacaoEstornoList() {
        return liquidacaoEstornoList;
    }

    public void setLiquidacaoEstornoList(List<LiquidacaoEstorno> liquidacaoEstornoList) {
        this.liquidacaoEstornoList = liquidacaoEstornoList;
    }

    public List<Pagamento> getPagamentoList() {
        return pagamentoList;
    }

    public void setPagamentoList(List<Pagamento> pagamentoList) {
        this.pagamentoList = pagamentoList;
    }

    public List<PagamentoEstorno> getPagamentoEstornoList() {
        return pagamentoEstornoList;
    }

    public void setPagamentoEstornoList(List<PagamentoEstorno> pagamentoEstornoList) {
        this.pagamentoEstornoList = pagamentoEstornoList;
    }

    @Override
    public int hashCode() {
        return (getIdEmpenhos() != null ? getIdEmpenhos().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Empenho)) {
            return false;
        }
        Empenho other = (Empenho) object;
        return this.getIdEmpenhos() != null && this.getIdEmpenhos().equals(other.getIdEmpenhos());
    }

    @Override
    public String toString() {
        return "No. Empenho: " + getNumeroEmpenho() + " Ano: " + getAno();
    }
}
