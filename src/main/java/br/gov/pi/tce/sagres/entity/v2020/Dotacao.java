package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Dotação orçamentária (despesa fixada) da Unidade Gestora.
 */
@Entity
@Table(name = "Dotacao", schema = "TCE")
public class Dotacao extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Dotacao", nullable = false)
    private Integer idDotacao;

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

    // ano de exercício da dotação
    @NotNull(message = "O ano da dotação é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Ano", nullable = false)
    private Short ano;

    @JoinColumn(name = "id_Orcamento", referencedColumnName = "id_Orcamento")
    @ManyToOne(fetch = FetchType.LAZY)
    private Orcamento orcamento;

    @NotNull(message = "A unidade orçamentária é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UnOrcamentaria", referencedColumnName = "id_UnOrcamentaria", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeOrcamentaria unidadeOrcamentaria;

    @NotNull(message = "A função é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodFuncao", referencedColumnName = "id_CodFuncao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CodigoFuncao codigoFuncao;

    @NotNull(message = "A subfunção é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodSubFuncao", referencedColumnName = "id_CodSubFuncao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CodigoSubFuncao codigoSubfuncao;

    @NotNull(message = "O programa é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Programa", referencedColumnName = "id_Programa", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Programa programa;

    @NotNull(message = "A ação é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Acao", referencedColumnName = "id_Acao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Acao acao;

    @NotNull(message = "A fonte de recurso é de preenchimento obrigatório.")
    @JoinColumn(name = "id_RelacionamentoFonteRecurso", referencedColumnName = "id_RelacionamentoFonteRecurso", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private RelacionamentoFonteRecurso relacionamentoFonteRecurso;

    @NotNull(message = "A categoria econômica é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodCatEconomica", referencedColumnName = "id_CodCatEconomica", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CodigoCategoriaEconomica codigoCategoriaEconomica;

    @NotNull(message = "A natureza da despesa é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodNatDespesa", referencedColumnName = "id_CodNatDespesa", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CodigoNaturezaDespesa codigoNaturezaDespesa;

    @NotNull(message = "A modalidade da despesa é de preenchimento obrigatório.")
    @JoinColumn(name = "id_ModalidadeDespesa", referencedColumnName = "id_ModalidadeDespesa", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CodigoModalidadeDespesa modalidadeDespesa;

    @NotNull(message = "O elemento de despesa é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodElementoDespesa", referencedColumnName = "id_CodElementoDespesa", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CodigoElementoDespesa codigoElementoDespesa;

    // classificação da despesa (categoria, natureza, modalidade e elemento)
    @NotEmpty(message = "A classificação da despesa é de preenchimento obrigatório.")
    @Length(max = 8, message = "A classificação da despesa deve ter no máximo 8 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_Classificacao", nullable = false, length = 8)
    private String classificacao;

    @NotNull(message = "O valor orçado é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Orcado", nullable = false, precision = 23, scale = 2)
    private BigDecimal valorOrcado;

    // valor orçado mais as atualizações orçamentárias
    @Column(name = "vl_Atualizado", precision = 23, scale = 2)
    private BigDecimal valorAtualizado;

    // valor empenhado menos os estornos
    @Column(name = "vl_Utilizado", precision = 23, scale = 2)
    private BigDecimal valorUtilizado;

    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    // tipo da ação escolhido na tela (não exportado)
    @Transient
    private TipoAcao tipoAcao;

    public Dotacao() {
    }

    public Dotacao(Integer idDotacao) {
        this.idDotacao = idDotacao;
    }

    public Integer getIdDotacao() {
        return idDotacao;
    }

    public void setIdDotacao(Integer idDotacao) {
        this.idDotacao = idDotacao;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public Short getAno() {
        return ano;
    }

    public void setAno(Short newValue) {
        Short oldValue = this.ano;
        this.ano = newValue;
        changeSupport.firePropertyChange("ano", oldValue, newValue);
    }

    public Orcamento getOrcamento() {
        return orcamento;
    }

    public void setOrcamento(Orcamento newValue) {
        Orcamento oldValue = this.orcamento;
        this.orcamento = newValue;
        changeSupport.firePropertyChange("orcamento", oldValue, newValue);
    }

    public UnidadeOrcamentaria getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public void setUnidadeOrcamentaria(UnidadeOrcamentaria newValue) {
        UnidadeOrcamentaria oldValue = this.unidadeOrcamentaria;
        this.unidadeOrcamentaria = newValue;
        changeSupport.firePropertyChange("unidadeOrcamentaria", oldValue, newValue);
    }

    public CodigoFuncao getCodigoFuncao() {
        return codigoFuncao;
    }

    public void setCodigoFuncao(CodigoFuncao newValue) {
        CodigoFuncao oldValue = this.codigoFuncao;
        this.codigoFuncao = newValue;
        changeSupport.firePropertyChange("codigoFuncao", oldValue, newValue);
    }

    public CodigoSubFuncao getCodigoSubfuncao() {
        return codigoSubfuncao;
    }

    public void setCodigoSubfuncao(CodigoSubFuncao newValue) {
        CodigoSubFuncao oldValue = this.codigoSubfuncao;
        this.codigoSubfuncao = newValue;
        changeSupport.firePropertyChange("codigoSubfuncao", oldValue, newValue);
    }

    public Programa getPrograma() {
        return programa;
    }

    public void setPrograma(Programa newValue) {
        Programa oldValue = this.programa;
        this.programa = newValue;
        changeSupport.firePropertyChange("programa", oldValue, newValue);
    }

    public Acao getAcao() {
        return acao;
    }

    public void setAcao(Acao newValue) {
        Acao oldValue = this.acao;
        this.acao = newValue;
        changeSupport.firePropertyChange("acao", oldValue, newValue);
    }

    public RelacionamentoFonteRecurso getRelacionamentoFonteRecurso() {
        return relacionamentoFonteRecurso;
    }

    public void setRelacionamentoFonteRecurso(RelacionamentoFonteRecurso newValue) {
        RelacionamentoFonteRecurso oldValue = this.relacionamentoFonteRecurso;
        this.relacionamentoFonteRecurso = newValue;
        changeSupport.firePropertyChange("relacionamentoFonteRecurso", oldValue, newValue);
    }

    public CodigoCategoriaEconomica getCodigoCategoriaEconomica() {
        return codigoCategoriaEconomica;
    }

    public void setCodigoCategoriaEconomica(CodigoCategoriaEconomica newValue) {
        CodigoCategoriaEconomica oldValue = this.codigoCategoriaEconomica;
        this.codigoCategoriaEconomica = newValue;
        changeSupport.firePropertyChange("codigoCategoriaEconomica", oldValue, newValue);
    }

    public CodigoNaturezaDespesa getCodigoNaturezaDespesa() {
        return codigoNaturezaDespesa;
    }

    public void setCodigoNaturezaDespesa(CodigoNaturezaDespesa newValue) {
        CodigoNaturezaDespesa oldValue = this.codigoNaturezaDespesa;
        this.codigoNaturezaDespesa = newValue;
        changeSupport.firePropertyChange("codigoNaturezaDespesa", oldValue, newValue);
    }

    public CodigoModalidadeDespesa getModalidadeDespesa() {
        return modalidadeDespesa;
    }

    public void setModalidadeDespesa(CodigoModalidadeDespesa newValue) {
        CodigoModalidadeDespesa oldValue = this.modalidadeDespesa;
        this.modalidadeDespesa = newValue;
        changeSupport.firePropertyChange("modalidadeDespesa", oldValue, newValue);
    }

    public CodigoElementoDespesa getCodigoElementoDespesa() {
        return codigoElementoDespesa;
    }

    public void setCodigoElementoDespesa(CodigoElementoDespesa newValue) {
        CodigoElementoDespesa oldValue = this.codigoElementoDespesa;
        this.codigoElementoDespesa = newValue;
        changeSupport.firePropertyChange("codigoElementoDespesa", oldValue, newValue);
    }

    public String getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(String newValue) {
        String oldValue = this.classificacao;
        this.classificacao = newValue;
        changeSupport.firePropertyChange("classificacao", oldValue, newValue);
    }

    public BigDecimal getValorOrcado() {
        return valorOrcado;
    }

    public void setValorOrcado(BigDecimal newValue) {
        BigDecimal oldValue = this.valorOrcado;
        this.valorOrcado = newValue;
        changeSupport.firePropertyChange("valorOrcado", oldValue, newValue);
    }

    public BigDecimal getValorAtualizado() {
        return valorAtualizado;
    }

    public void setValorAtualizado(BigDecimal newValue) {
        BigDecimal oldValue = this.valorAtualizado;
        this.valorAtualizado = newValue;
        changeSupport.firePropertyChange("valorAtualizado", oldValue, newValue);
    }

    public BigDecimal getValorUtilizado() {
        return valorUtilizado;
    }

    public void setValorUtilizado(BigDecimal newValue) {
        BigDecimal oldValue = this.valorUtilizado;
        this.valorUtilizado = newValue;
        changeSupport.firePropertyChange("valorUtilizado", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    public TipoAcao getTipoAcao() {
        return tipoAcao;
    }

    public void setTipoAcao(TipoAcao newValue) {
        TipoAcao oldValue = this.tipoAcao;
        this.tipoAcao = newValue;
        changeSupport.firePropertyChange("tipoAcao", oldValue, newValue);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdDotacao() != null ? getIdDotacao().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Dotacao)) {
            return false;
        }
        Dotacao other = (Dotacao) object;
        if ((this.getIdDotacao() == null && other.getIdDotacao() != null) || (this.getIdDotacao() != null && !this.getIdDotacao().equals(other.getIdDotacao()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Dotação " + getClassificacao();
    }
}
